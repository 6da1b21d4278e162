package ir.tapsell.mediation

import ir.tapsell.parseAppStatus
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask

/**
 * Schedules the ad network config request unless the app is disabled.
 */
internal class ConfigRequestLambda(
    private val owner: AdNetworkManager
  ) : () -> Unit {
  override fun invoke() {
    // The config is parsed on each call, so a status change takes effect on the next invocation.
    if (!owner.tapsellConfig.parseAppStatus().isDisabled) {
      owner.taskScheduler.schedule(AdNetworksConfigRequestTask.AdNetworksConfigRequestTaskSpec)
    }
  }
}
