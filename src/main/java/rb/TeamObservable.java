package rb;

import java.util.Observable;

/**
 * Tells the hosting screen that the team choice changed. java.util.Observable delivers nothing
 * unless the change is marked first, so every notify marks it.
 */
public class TeamObservable extends Observable {
    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
