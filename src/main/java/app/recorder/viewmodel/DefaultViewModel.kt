/*
 * A ViewModel with no fields or methods of its own.
 */
package app.recorder.viewmodel

import androidx.lifecycle.ViewModel

class DefaultViewModel : ViewModel()
