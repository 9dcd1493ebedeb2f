/*
 * Long-press handler that clears the calculator's error state, then adds an opening parenthesis
 * via appendOpenParen, returning true to consume the press.
 */
package it.softwares.atools;

import android.view.View;

class OpenParenLongClickListener implements View.OnLongClickListener {
    final calcolatrice calculator;

    OpenParenLongClickListener(calcolatrice calcolatriceVar) {
        this.calculator = calcolatriceVar;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.calculator.clearError();
        this.calculator.appendOpenParen();
        return true;
    }
}
