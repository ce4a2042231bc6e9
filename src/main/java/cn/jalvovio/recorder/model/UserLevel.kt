/*
 * Lists three user levels; their ordinals are Free 0, Basic 1 and Pro 2.
 */
package cn.jalvovio.recorder.model

enum class UserLevel {
    Free, Basic, Pro
}
