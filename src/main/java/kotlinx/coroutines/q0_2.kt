package kotlinx.coroutines

import kotlinx.coroutines.internal.ArrayQueue

abstract class q0_2 : z_2() {
    // Use count: a delimited use counts as 1 shl 32, any other use as 1.
    @JvmField
    var d: Long = 0L

    // Set by a non-delimited use; shutdown() runs once the use count drops to zero.
    @JvmField
    var e: Boolean = false

    // Unconfined tasks, created on first use.
    @JvmField
    var f: ArrayQueue<k0_2<*>>? = null

    fun U(delimited: Boolean) {
        // For example, two delimited uses and one other use give d = 2 shl 32 + 1.
        d += if (delimited) (1L shl 32) else 1L
        if (!delimited) e = true
    }

    fun S(unconfined: Boolean) {
        d -= if (unconfined) (1L shl 32) else 1L
        // Shutdown waits until the count reaches zero, and only after a non-delimited use.
        if (d > 0L) return
        if (e) shutdown()
    }

    open fun V(): Long {
        // Long.MAX_VALUE when no task ran, 0 after running one.
        if (!W()) return Long.MAX_VALUE
        return 0
    }

    open fun shutdown() { }

    fun W(): Boolean {
        val queue = f ?: return false
        val head = queue.b
        // Head equal to tail means the buffer is empty.
        if (head == queue.c) return false
        // Take the task at the head of the ring buffer.
        val elements = queue.a
        val element = elements[head]
        elements[head] = null
        // Wrapping with a mask needs the array size to be a power of two.
        queue.b = (head + 1) and (elements.size - 1)
        val task = element as k0_2<*>
        task.run()
        return true
    }

    fun T(task: k0_2<*>) {
        val queue = f ?: ArrayQueue<k0_2<*>>().also { f = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        queue.c = (tail + 1) and (elements.size - 1)
        // Tail meeting head right after an insert means the buffer is full, so it grows at once.
        if (queue.c == queue.b) {
            // The ring buffer is full: double it, starting the copy at the head.
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // For example, with size 8 and head 3, slots 3..7 go to 0..4 and slots 0..2 go to
            // 5..7; head becomes 0 and tail 8.
            elements.copyInto(newElements, startIndex = queue.b)
            queue.a.copyInto(newElements, queue.a.size - queue.b, endIndex = queue.b)
            queue.a = newElements
            queue.b = 0
            queue.c = size
        }
    }

    companion object {
        @JvmField
        val g: Int = 0
    }
}
