package cn.jalvovio.recorder.service

/* The base is work-multiprocess's RemoteWorkerService (stand-in in stubs/androidx/work/multiprocess):
import base.BaseJobIntentService
*/
import androidx.work.multiprocess.RemoteWorkerService

/**
 * Adds nothing of its own; all behaviour is inherited from BaseJobIntentService.
 */
class OfflineTranscriptWorkerService : RemoteWorkerService()
