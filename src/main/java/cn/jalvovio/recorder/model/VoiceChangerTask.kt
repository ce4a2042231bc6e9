/*
 * Declares an empty class with no members, properties or state.
 */
package cn.jalvovio.recorder.model

class VoiceChangerTask
