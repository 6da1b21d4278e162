/*
 * Routes each bind call either to a SQLiteProgram or, in mode 0, into a list that putValue grows
 * as needed. Every bind method follows one pattern: it branches on mode, then either stores the
 * value at its 1-based index or forwards it to the matching SQLiteProgram bind call. Close
 * forwards only outside mode 0.
 */
package app.task

import android.database.sqlite.SQLiteProgram

/**
 * Binds values either straight to a [SQLiteProgram] (mode 1) or, in mode 0,
 * collects them in a list held as the delegate.
 */
open class QueryProgram(delegate: SQLiteProgram) : q0.d_2 {

    @JvmField
    val mode: Int = 1

    private val delegate: Any = delegate

    // Grows the list with nulls up to the 1-based index, then stores the value there.
    private fun putValue(index: Int, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = delegate as MutableList<Any?>
        // Indexes are 1-based as in SQLite binding, so index 1 maps to list slot 0. An index below
        // 1 makes i negative, and the final set throws IndexOutOfBoundsException.
        val i = index - 1
        if (i >= list.size) {
            var size = list.size
            if (size <= i) {
                while (true) {
                    list.add(null)
                    // The loop appends one null per pass and stops once it has appended the slot
                    // for i. With an empty list and index 3, it adds three nulls, leaving size 3,
                    // and list[2] then takes the value.
                    if (size == i) break
                    size++
                }
            }
        }
        list[i] = value
    }

    final override fun W(bs: ByteArray, i: Int) {
        when (mode) {
            0 -> {
                putValue(i, bs)
            }
            else -> {
                delegate as SQLiteProgram
                delegate.bindBlob(i, bs)
            }
        }
    }

    /**
     * Unlike the overriding bind methods, this one takes the value before the index.
     */
    fun bindDouble2(value: Double, index: Int) {
        when (mode) {
            0 -> {
                putValue(index, value)
            }
            else -> {
                delegate as SQLiteProgram
                delegate.bindDouble(index, value)
            }
        }
    }

    final override fun close() {
        when (mode) {
            0 -> Unit
            else -> {
                delegate as SQLiteProgram
                delegate.close()
            }
        }
    }

    final override fun q(index: Int, value: Long) {
        when (mode) {
            0 -> {
                putValue(index, value)
            }
            else -> {
                delegate as SQLiteProgram
                delegate.bindLong(index, value)
            }
        }
    }

    final override fun i0(index: Int) {
        when (mode) {
            0 -> {
                putValue(index, null)
            }
            else -> {
                delegate as SQLiteProgram
                delegate.bindNull(index)
            }
        }
    }

    final override fun g(index: Int, value: String) {
        when (mode) {
            0 -> {
                putValue(index, value)
            }
            else -> {
                delegate as SQLiteProgram
                delegate.bindString(index, value)
            }
        }
    }
}
