package ir.tapsell.mediation

import ir.tapsell.AppStatusParser
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask

/**
 * Schedules the ad network config request unless the app is disabled.
 */
class ConfigRequestLambda(
    private val owner: AdNetworkManager
  ) : () -> Unit {
  override fun invoke() {
    // The config is parsed on each call, so a status change takes effect on the next invocation.
    if (!owner.tapsellConfig.let(AppStatusParser::parseAppStatus).isDisabled) {
      owner.taskScheduler.schedule(AdNetworksConfigRequestTask.Options)
    }
  }
}
