package unnamed;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Turns the loaded country phone codes into a done {@link PhoneCodesState}.
 */
public final class LoginFlowController$17 implements Function<List<StringTriple>, PhoneCodesState> {
    private final LoginFlowController controller;

    public LoginFlowController$17(LoginFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final PhoneCodesState apply(List<StringTriple> countries) {
        PhoneCodesState state = new PhoneCodesState();
        state.status = 1;
        state.hasError = false;
        state.message = "";
        state.countries = countries;
        return state;
    }
}
