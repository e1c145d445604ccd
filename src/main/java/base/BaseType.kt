package base

/**
 * The base that PlayingActivityStub extends. No caller reaches a member of it, so it declares none.
 */
open class BaseType
