/*
 * Runnable that cancels the given CloseTimer when run, reporting and logging any Throwable from
 * the cancel so it never escapes to the thread that runs it.
 */
package com.purplebrain.adbuddiz.sdk.mraid;

import com.purplebrain.adbuddiz.sdk.util.ExceptionReporter;
import com.purplebrain.adbuddiz.sdk.util.DebugLog;

final class CloseTimerTask
  implements Runnable
{
  final CloseTimer timer;

  CloseTimerTask(CloseTimer closetimer)
  {
    timer = closetimer;
  }

  @Override
  public final void run()
  {
    try
    {
      timer.cancel();
    }
    catch (Throwable throwable)
    {
      ExceptionReporter.report("ABMRAIDCloseTimer.stopTimer()", null, throwable);
      DebugLog.log("ABMRAIDCloseTimer.stopTimer()", throwable);
    }
  }
}
