package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners told when a new custo (partner customisation) answer arrives. */
public final class CustoNotifier {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();
}
