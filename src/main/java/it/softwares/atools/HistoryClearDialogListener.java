package it.softwares.atools;

import android.content.DialogInterface;

import java.io.File;

class HistoryClearDialogListener implements DialogInterface.OnClickListener {
    final calcolatrice calculator;

    HistoryClearDialogListener(calcolatrice calcolatriceVar) {
        this.calculator = calcolatriceVar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // The history file is deleted only on
            // confirmation. The list is then refreshed, and shows empty if the file is gone.
            case DialogInterface.BUTTON_POSITIVE:
                File file = new File(this.calculator.appDir, "calc.lis");
                if (file.exists()) {
                    file.delete();
                }
                this.calculator.showHistoryList();
                break;
        }
    }
}
