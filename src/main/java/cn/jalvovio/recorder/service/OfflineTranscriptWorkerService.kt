package cn.jalvovio.recorder.service

import base.BaseJobIntentService

/**
 * Adds nothing of its own; all behaviour is inherited from BaseJobIntentService.
 */
class OfflineTranscriptWorkerService : BaseJobIntentService()
