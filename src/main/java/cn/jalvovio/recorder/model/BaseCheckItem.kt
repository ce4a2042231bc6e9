/*
 * Base for list items that keep a checked flag, initially false, and report an item type.
 */
package cn.jalvovio.recorder.model

abstract class BaseCheckItem {
    var isCheck = false

    abstract val itemType: Int
}
