package it.softwares.atools;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import it.softwares.atools.a.CalcRow;

class HistorySelectListener implements AdapterView.OnItemSelectedListener {
    final calcolatrice calculator;
    final ListView listView;

    HistorySelectListener(calcolatrice calcolatriceVar, ListView listView) {
        this.calculator = calcolatriceVar;
        this.listView = listView;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // The first selection event is skipped and only counted. Once skippedSelections reaches 1,
        // every later selection goes on to read its row.
        if (this.calculator.skippedSelections < 1) {
            this.calculator.skippedSelections++;
            return;
        }
        CalcRow calcRow = (CalcRow) this.listView.getItemAtPosition(i);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView adapterView) {
    }
}
