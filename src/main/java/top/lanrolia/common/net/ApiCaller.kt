package top.lanrolia.common.net

/**
 * How API answers are read (the JSON keys of code, message, data and jump type, and the success
 * code) and what runs around each request: a hook before it, and a handler for the codes that mean
 * the login is no longer valid.
 */
class ApiCaller(config: Config) {
    val successCodeKey: List<String> = config.successCodeKey
    val successMsgKey: List<String> = config.successMsgKey
    val successDataKey: List<String> = config.successDataKey
    val jumpTypeKey: List<String> = config.jumpTypeKey
    val successCode: Int = config.successCode
    val authInvalidCodes: List<Int> = config.authInvalidCodes
    val onAuthInvalid: () -> Unit = config.onAuthInvalid
    val beforeRequest: () -> Unit = config.beforeRequest

    class Config(var beforeRequest: () -> Unit) {
        var successCodeKey: List<String> = listOf("code")
        var successMsgKey: List<String> = listOf("msg")
        var successDataKey: List<String> = listOf("data")
        var jumpTypeKey: List<String> = listOf("jumpType")
        var successCode: Int = 200
        var authInvalidCodes: List<Int> = emptyList()
        var onAuthInvalid: () -> Unit = {}
    }
}
