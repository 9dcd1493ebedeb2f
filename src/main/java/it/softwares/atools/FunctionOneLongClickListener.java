package it.softwares.atools;

import android.view.View;

class FunctionOneLongClickListener implements View.OnLongClickListener {
    final calcolatrice calculator;

    FunctionOneLongClickListener(calcolatrice calcolatriceVar) {
        this.calculator = calcolatriceVar;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.calculator.clearError();
        this.calculator.tan();
        return true;
    }
}
