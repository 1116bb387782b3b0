package com.bravivia.sportsonlinecoach;

class MainStartTask
  implements Runnable
{
  final MainActivity activity;

  MainStartTask(MainActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    // The flag must be set before tryStartOrLogin() is called, because tryStartOrLogin() checks it
    // together with other start conditions.
    activity.splashDelayElapsed = true;
    activity.tryStartOrLogin();
  }
}
