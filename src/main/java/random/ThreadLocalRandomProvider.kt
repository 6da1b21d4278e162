package random

import app.random.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Supplies the current thread's [ThreadLocalRandom].
 */
class ThreadLocalRandomProvider : RandomProvider() {

    /** @return the current thread's Random. */
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
