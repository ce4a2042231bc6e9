/*
 * Declares a source of Int values, each obtained by calling read().
 */
package app.util.source

interface ValueSource {
    
    fun read() : Int
    
}
