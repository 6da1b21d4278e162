/*
 * Sets up providers once, when the class is first initialized. The static block hands
 * ProviderHooks suppliers for an init, first, second and third provider, and stores the first and
 * second results in the fields that the getters return. The order is fixed: init hook, first,
 * second, loading EagerProvider, then the third hook. Each supplier reads a nested holder class,
 * so its provider object is built only when that supplier's get is first called.
 */
package app.provider;

import app.core.Provider;
import app.hooks.ProviderHooks;
import app.impl.EagerProvider;
import app.impl.FirstProvider;
import app.impl.InitProvider;
import app.impl.SecondProvider;
import app.impl.ThirdProvider;
import app.supply.InstanceSupplier;

public final class ProviderRegistry {

    static final Provider firstProvider;

    static final Provider secondProvider;

    static {
        ProviderHooks.installInitProvider(
                new InstanceSupplier() {
                    @Override
                    public Object get() {
                        return InitHolder.instance;
                    }
                }
        );
        firstProvider = ProviderHooks.createFirstProvider(
                new InstanceSupplier() {
                    @Override
                    public Object get() {
                        return FirstProviderHolder.instance;
                    }
                }
        );
        secondProvider = ProviderHooks.createSecondProvider(
                new InstanceSupplier() {
                    @Override
                    public Object get() {
                        return SecondProviderHolder.instance;
                    }
                }
        );
        // reading the field makes sure EagerProvider is loaded here
        int initValue = EagerProvider.state;
        ProviderHooks.installThirdProvider(
                new InstanceSupplier() {
                    @Override
                    public Object get() {
                        return ThirdProviderHolder.instance;
                    }
                }
        );
    }

    /**
     * Holders use initialization on demand: each instance is built when its holder class is first
     * touched, and JVM class initialization makes that construction happen once, even under
     * concurrent calls.
     */
    static final class InitHolder {
        static final InitProvider instance = new InitProvider();
    }

    static final class FirstProviderHolder {
        static final FirstProvider instance = new FirstProvider();
    }

    static final class SecondProviderHolder {
        static final SecondProvider instance = new SecondProvider();
    }

    static final class ThirdProviderHolder {
        static final ThirdProvider instance = new ThirdProvider();
    }

    public static Provider getFirstProvider() {
        return firstProvider;
    }

    public static Provider getSecondProvider() {
        return secondProvider;
    }
}
