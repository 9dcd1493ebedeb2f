package it.softwares.atools;

import android.view.View;

/** Listener for the long-click events on the del button. */
class ResetLongClickListener implements View.OnLongClickListener {
  /**
   * Long press on del runs clearError and clearAll and consumes the event.
   */
  final calcolatrice calculator;

  ResetLongClickListener(calcolatrice calculator) {
    this.calculator = calculator;
  }

  @Override
  public boolean onLongClick(View view) {
    calculator.clearError();
    calculator.clearAll();
    return true;
  }
}
