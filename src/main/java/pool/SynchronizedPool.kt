package pool

/**
 * 一个简单的线程安全的对象池实现，它继承自 BoundedPool 并使用 synchronized 来处理同步。
 *
 * @param <T> The type of instance to pool
 */
class SynchronizedPool<T : Any> : BoundedPool<T> {

    /** 用于同步访问的锁对象 */
    @JvmField
    val lock = Any()

    /**
     * 构造函数，创建一个指定最大大小的线程安全对象池。
     *
     * @param maxSize 池的最大容量
     */
    constructor(maxSize: Int) : super(maxSize)

    /**
     * 从池中获取一个对象 (线程安全)。
     *
     * @return 池中的一个对象，如果池为空则返回 null。
     */
    override fun pop(): T? {
        // Both methods lock the same object, so the base class's read-then-update of count runs as
        // one step.
        synchronized(lock) {
            return super.pop() // Kotlin 中调用父类方法
        }
    }

    /**
     * 将对象放回池中 (线程安全)。
     *
     * @param instance 要放回池中的对象。
     * @return 如果对象成功放回则返回 true，如果池已满则返回 false。
     * @throws IllegalStateException 如果对象已存在于池中。
     */
    override fun push(instance: T): Boolean {
        // The duplicate scan is inside the lock too.
        synchronized(lock) {
            // 调用父类的 push 方法
            return super.push(instance) // Kotlin 中调用父类方法
        }
    }
}
