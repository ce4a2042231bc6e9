package app.recorder.viewmodel

/**
 * Holder of the companion that CreateFreeverbEffect and EnableAiToolsFlag extend
 * (EffectsViewModel.createFreeverbEffect, EffectsViewModel.enableAiToolsFlag).
 */
class EffectsViewModel {
    companion object
}
