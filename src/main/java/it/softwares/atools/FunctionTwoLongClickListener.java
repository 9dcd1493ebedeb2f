package it.softwares.atools;

import android.view.View;

class FunctionTwoLongClickListener implements View.OnLongClickListener {
    final calcolatrice calculator;

    FunctionTwoLongClickListener(calcolatrice calcolatriceVar) {
        this.calculator = calcolatriceVar;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.calculator.clearError();
        this.calculator.toDeg();
        return true;
    }
}
