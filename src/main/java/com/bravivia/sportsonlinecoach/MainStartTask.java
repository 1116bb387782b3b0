package com.bravivia.sportsonlinecoach;

class MainStartTask
  implements Runnable
{
  final MainActivity activity;

  MainStartTask(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  public void run()
  {
    // The flag must be set before proceed() is called, because proceed() presumably checks it
    // together with other start conditions.
    activity.delayElapsed = true;
    activity.proceed();
  }
}
