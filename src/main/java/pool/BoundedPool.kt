package pool

/**
 * 固定容量的对象池实现 (无同步)
 *
 * @param T 池中对象的类型
 * @param maxSize 池的最大容量
 */
open class BoundedPool<T : Any>(maxSize: Int) {

    /** 池中存储对象的数组 */
    @JvmField
    val items: Array<Any?>

    /** 当前池中对象的数量 */
    @JvmField
    var count: Int = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        // 初始化内部数组，大小为指定的最大容量
        items = arrayOfNulls(maxSize)
    }

    /**
     * 从池中获取一个对象。
     *
     * @return 池中的一个对象，如果池为空则返回 null。
     * 如果池中还有对象，则返回最后一个放入的对象并将其从池中移除。
     */
    open fun pop(): T? {
        if (count > 0) {
            val index = count - 1 // 计算最后一个元素的索引
            // Unchecked cast; slots below count are only filled by push, which takes T.
            val result = items[index] as T
            items[index] = null // 清除引用，帮助垃圾回收
            count-- // 减少池中对象的数量
            return result
        }
        return null
    }

    /**
     * 将对象放回池中。
     *
     * @param instance 要放回池中的对象。
     * @return 如果该对象已成功放回池中，则返回 true；如果池已满，则返回 false。
     * @throws IllegalStateException 如果对象已存在于池中。
     */
    open fun push(instance: T): Boolean {
        // 检查对象是否已在池中
        for (i in 0 until count) {
            // Identity, not equals: equal but distinct objects can both be pooled; each push scans
            // all count items.
            if (items[i] === instance) { // 使用引用比较
                error("Already in the pool!") // Kotlin 的 error 函数抛出 IllegalStateException
            }
        }

        // 检查池是否已满
        if (count < items.size) {
            items[count] = instance // 将对象加入池中
            count++ // 增加池中对象的数量
            return true
        }

        // A full pool does not grow; the caller keeps the object.
        return false // 池已满
    }
}
