/*
 * Renders one record's video in a background job, then schedules the record for upload if
 * rendering succeeded or deletes it if rendering failed. onStartJob stores the parameters and
 * launches startRendering, which decodes the record data from the extras and calls renderVideo.
 * renderVideo starts collecting the render manager's results and then asks it to render.
 * onVideoRendered ignores results for other records; for this job's own record it stops the
 * collection, either loads the setup and schedules an upload or deletes the record, and calls
 * jobFinished. All coroutines run as children of one CompletableJob on the main dispatcher, which
 * onStopJob cancels.
 */
package com.cyvazo.android.job.worker.record

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

import com.cyvazo.CompletableJob
import com.cyvazo.CoroutineScope
import com.cyvazo.DependencyContainer
import com.cyvazo.DispatcherProvider
import com.cyvazo.Job
import com.cyvazo.LogSeverity
import com.cyvazo.Logger
import com.cyvazo.RecordData
import com.cyvazo.RecordJobData
import com.cyvazo.RecordMetaData
import com.cyvazo.SetupConfiguration
import com.cyvazo.UploadRequest
import com.cyvazo.createJob
import com.cyvazo.createScheduledUploadData
import com.cyvazo.describeRecord
import com.cyvazo.describeRender
import com.cyvazo.describeSetup
import com.cyvazo.launch
import com.cyvazo.launchIn
import com.cyvazo.onEach

import json.RequestParams

import kotlin.coroutines.CoroutineContext

import logging.LogAspect

internal class RecordRenderVideoJob : JobService(), CoroutineScope {

    /**
     * Kept so onVideoRendered, which runs later from the result stream, can reread the extras and
     * pass the same parameters to jobFinished.
     */
    private var jobParameters: JobParameters? = null
    /**
     * The running collection of render results; set in renderVideo and cancelled and cleared once
     * this job's own record result arrives.
     */
    private var renderJob: Job? = null

    private val sessionManager by lazy { DependencyContainer.sessionManager() }
    private val renderManager by lazy { DependencyContainer.renderManager() }
    private val recordStorage by lazy { DependencyContainer.recordStorage() }
    private val uploader by lazy { DependencyContainer.uploader() }

    /**
     * Parent of every coroutine launched here, so cancelling it in onStopJob stops both
     * startRendering and the render-result collection.
     */
    private val job: CompletableJob = createJob()
    private val uiScope: CoroutineContext = job + DispatcherProvider.main().immediate()

    override val coroutineContext: CoroutineContext
        get() = uiScope

    /**
     * Returning true means the work goes on after this method returns; it ends through jobFinished
     * in startRendering or onVideoRendered, or through onStopJob.
     */
    override fun onStartJob(x: JobParameters?): Boolean {
        when (Logger.check(16777216L, false, LogSeverity.DEBUG)) {
            Logger.LogCheck.ALLOWED -> Logger.log(
                16777216L,
                LogSeverity.DEBUG,
                "RecordRenderVideoJob",
                "onStartJob(), [logAspect: ${LogAspect.describe(16777216L)}]"
            )
            else -> {}
        }

        // Stored before launching so onVideoRendered can later find the extras.
        jobParameters = x

        launch {
            startRendering(x)
        }
        return true
    }

    override fun onStopJob(x: JobParameters?): Boolean {

        job.cancel()

        // Ask the system to reschedule the job
        return true
    }

    private fun startRendering(x: JobParameters?) {

        // With no extras or no string under KEY_DATA, nothing is rendered and the job finishes
        // without a reschedule request.
        val recordJobDataString = x?.extras?.getString(KEY_DATA)
            ?: run {
                jobFinished(x, false)
                return
            }

        val recordJobData = RecordJobData.fromParams(RequestParams(recordJobDataString))
        when (Logger.check(16777216L, false, LogSeverity.DEBUG)) {
            Logger.LogCheck.ALLOWED -> Logger.log(
                16777216L,
                LogSeverity.DEBUG,
                "RecordRenderVideoJob",
                "startRendering(): called with: recordJobData = , [logAspect: ${LogAspect.describe(16777216L)}]"
            )
            else -> {}
        }

        val sessionId = recordJobData.sessionId()
        val renderFocusedFrames = recordJobData.renderFocusedFrames()
        val recordIndex = recordJobData.recordIndex()
        // Built from the decoded session id, record index and focused-frame flag; onVideoRendered
        // matches results against the same session id and index.
        val recordMetaData = RecordMetaData(sessionId, recordIndex, false, renderFocusedFrames)

        renderVideo(recordMetaData)
    }

    private fun loadSetupAndSchedule(data: RecordData) {

        // Both settings are read with get() on the calling coroutine's thread, which is the main
        // dispatcher here.
        val mobileData = sessionManager.mobileDataSetting().get()

        // With no setup configuration for this session and visitor, nothing is scheduled, but
        // onVideoRendered still calls jobFinished afterwards.
        val setupConfiguration = sessionManager.setupConfiguration(data.sessionId(), data.visitorId()).get()
            ?: return

        scheduleRecordForUpload(data, setupConfiguration, mobileData)
    }

    private fun scheduleRecordForUpload(data: RecordData, setupConfiguration: SetupConfiguration, mobileData: Boolean) {
        when (Logger.check(4194304L, true, LogSeverity.DEBUG)) {
            Logger.LogCheck.ALLOWED -> Logger.log(
                4194304L,
                LogSeverity.DEBUG,
                "RecordRenderVideoJob",
                "scheduleRecordForUpload() called with: data = ${data.describeRecord()}, setupConfiguration = ${setupConfiguration.describeSetup()}, mobileData = $mobileData, [logAspect: ${LogAspect.describe(4194304L)}]"
            )
            else -> {}
        }

        // Combines the record, its setup and the mobile-data setting into one upload request that
        // the uploader schedules.
        val scheduledUploadData = createScheduledUploadData(data, setupConfiguration, mobileData)

        uploader.schedule(UploadRequest.Record(scheduledUploadData))
    }

    private fun renderVideo(data: RecordMetaData) {
        when (Logger.check(4194304L, true, LogSeverity.DEBUG)) {
            Logger.LogCheck.ALLOWED -> Logger.log(
                4194304L,
                LogSeverity.DEBUG,
                "RecordRenderVideoJob",
                "renderVideo(): called with: data = ${data.describeRender()}, [logAspect: ${LogAspect.describe(4194304L)}]"
            )
            else -> {}
        }

        // The collector is launched on this service's scope before renderVideo is requested, and
        // each emitted pair is destructured into the success flag and its record.
        renderJob =
            renderManager.renderResults()
                .onEach { (success, renderData) ->
                    onVideoRendered(success, renderData)
                }
                .launchIn(this)

        renderManager.renderVideo(data)
    }

    private fun onVideoRendered(success: Boolean, data: RecordMetaData) {

        // The extras are decoded again rather than kept from startRendering. If they are missing,
        // no result is matched and the job finishes at the end of this method.
        val recordJobDataString = jobParameters?.extras?.getString(KEY_DATA)

        if (recordJobDataString != null) {
            val recordJobData = RecordJobData.fromParams(RequestParams(recordJobDataString))
            val sessionId = recordJobData.sessionId()
            val recordIndex = recordJobData.recordIndex()

            // Only react to the record this job was started for; other results leave the job
            // running until its own arrives.
            if (sessionId == data.sessionId() && recordIndex == data.recordIndex()) {

                // Stopping the collection here keeps a later result for the same record from
                // handling the record again or calling jobFinished a second time.
                renderJob?.cancel()
                renderJob = null

                when (Logger.check(4194304L, false, LogSeverity.DEBUG)) {
                    Logger.LogCheck.ALLOWED -> Logger.log(
                        4194304L,
                        LogSeverity.DEBUG,
                        "RecordRenderVideoJob",
                        "onVideoRendered() called with: success = $success, sessionId = ${data.sessionId()}, recordIndex = ${data.recordIndex()}, [logAspect: ${LogAspect.describe(4194304L)}]"
                    )
                    else -> {}
                }

                // For a job started for session S, record 3: the result (true, S/3) schedules an
                // upload using the job's record details, while (false, S/3) deletes record 3 of S.
                if (success) {
                    loadSetupAndSchedule(data.toRecordData(recordJobData.recordDetails()))
                } else {
                    when (Logger.check(4194304L, false, LogSeverity.DEBUG)) {
                        Logger.LogCheck.ALLOWED -> Logger.log(
                            4194304L,
                            LogSeverity.DEBUG,
                            "RecordRenderVideoJob",
                            "onVideoRendered() deleting record: success = $success, sessionId = ${data.sessionId()}, recordIndex = ${data.recordIndex()}, [logAspect: ${LogAspect.describe(4194304L)}]"
                        )
                        else -> {}
                    }
                    recordStorage.deleteRecord(data.sessionId(), data.recordIndex())
                }
            } else return
        }

        // Reached after this record's result is handled or when the extras are missing; false asks
        // the system not to reschedule.
        jobFinished(jobParameters, false)
    }

    companion object {

        private const val KEY_DATA = "DATA"

        /**
         * Serializes the record job data under KEY_DATA, the key startRendering reads back. The
         * job may run on any network type and does not need charging. The caller builds and
         * schedules the returned builder.
         */
        fun createJobInfo(context: Context, id: Int, jobData: RecordJobData): JobInfo.Builder =
            JobInfo.Builder(id, ComponentName(context, RecordRenderVideoJob::class.java))
                .setExtras(
                    PersistableBundle()
                        .apply {
                            putString(KEY_DATA, jobData.toParams().toString())
                        }
                )
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setRequiresCharging(false)
    }
}
