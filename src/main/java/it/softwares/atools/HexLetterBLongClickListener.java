/*
 * Long-press handler: only when calculator.numberBase is 2 it calls prepareInput, appends "B" to
 * d1's text and consumes the press; otherwise it returns false and leaves the press unconsumed.
 */
package it.softwares.atools;

import android.view.View;

/** Listener for long click events on Hex Letter B. */
class HexLetterBLongClickListener implements View.OnLongClickListener {
  final calcolatrice calculator;

  HexLetterBLongClickListener(calcolatrice calculator) {
    this.calculator = calculator;
  }

  @Override
  public boolean onLongClick(View view) {
    if (calculator.numberBase != 2) {
      return false;
    } else {
      calculator.prepareInput();
      calculator.d1.setText(calculator.d1.getText().toString() + "B");
    }

    return true;
  }
}
