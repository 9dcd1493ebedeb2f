package it.softwares.atools;

import android.view.View;

/** Listener for the long-click events on the Reset button. */
class ResetLongClickListener implements View.OnLongClickListener {
  /**
   * Long press on Reset runs errore and clearAll and consumes the event.
   */
  final calcolatrice calculator;

  ResetLongClickListener(calcolatrice calculator) {
    this.calculator = calculator;
  }

  @Override
  public boolean onLongClick(View view) {
    calculator.errore();
    calculator.clearAll();
    return true;
  }
}
