package it.softwares.atools;

import android.view.View;

/** Listener for the long-click events on the mc button. */
class MemoryClearLongClickListener implements View.OnLongClickListener {
  /**
   * Long press on mc runs clearError then mc (the memory clear) and consumes the event.
   */
  final calcolatrice calculator;

  MemoryClearLongClickListener(calcolatrice calculator) {
    this.calculator = calculator;
  }

  @Override
  public boolean onLongClick(View view) {
    calculator.clearError();
    calculator.mc(null);
    return true;
  }
}
