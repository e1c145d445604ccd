package keyboard

// The soft-keyboard helpers the app's touch handlers call (isSoftInputVisible and the like).
typealias KeyboardHelper = com.blankj.utilcode.util.KeyboardUtils
