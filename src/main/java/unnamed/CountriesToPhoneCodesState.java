/*
 * Maps the loaded country phone-code list to a new PhoneCodesState for an RxJava chain, marking it
 * with status 1, no error and an empty message.
 */
package unnamed;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Turns the loaded country phone codes into a done {@link PhoneCodesState}.
 */
public final class CountriesToPhoneCodesState implements Function<List<StringTriple>, PhoneCodesState> {
    private final LoginFlowController controller;

    public CountriesToPhoneCodesState(LoginFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final PhoneCodesState apply(List<StringTriple> countries) {
        PhoneCodesState state = new PhoneCodesState();
        state.status = 1;
        state.hasError = false;
        state.message = "";
        // The list itself is stored, so later changes to it show in the state.
        state.countries = countries;
        return state;
    }
}
