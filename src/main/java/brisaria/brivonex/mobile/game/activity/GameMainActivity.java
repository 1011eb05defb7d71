/*
 * Activity that adds nothing of its own: onCreate only calls GameBaseActivity's onCreate.
 */
package brisaria.brivonex.mobile.game.activity;

import android.os.Bundle;

public class GameMainActivity
  extends GameBaseActivity
{
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }
}
