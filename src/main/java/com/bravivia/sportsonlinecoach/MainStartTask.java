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
    // The flag must be set before tryStartOrLogin() is called, because tryStartOrLogin() presumably checks it
    // together with other start conditions.
    activity.loadedFlag8 = true;
    activity.tryStartOrLogin();
  }
}
