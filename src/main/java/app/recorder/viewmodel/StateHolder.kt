/*
 * NewRecordViewModel subclass that adds no members or behaviour of its own.
 */
package app.recorder.viewmodel

class StateHolder : NewRecordViewModel()
