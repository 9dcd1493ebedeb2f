/*
 * Long-press handler that clears the calculator's error state, then adds a closing parenthesis via
 * appendCloseParen, returning true to consume the press.
 */
package it.softwares.atools;

import android.view.View;

class CloseParenLongClickListener implements View.OnLongClickListener {
    final calcolatrice calculator;

    CloseParenLongClickListener(calcolatrice calcolatriceVar) {
        this.calculator = calcolatriceVar;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.calculator.clearError();
        this.calculator.appendCloseParen();
        return true;
    }
}
