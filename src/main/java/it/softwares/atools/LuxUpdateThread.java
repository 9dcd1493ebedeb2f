package it.softwares.atools;

//Thread per aggiornamento periodico vista lux
class LuxUpdateThread extends Thread
{
    /**
     * Every 50 ms, redraws the lux view and maps lux to the label indexes used by LuxMeterPainter.
     */
    final luxmeter meter;

    /**
     * run is driven by posts to meter.handler, 20 times per second at the 50 ms delay.
     */
    LuxUpdateThread(luxmeter meter) {
        this.meter = meter;
    }

    @Override
    public void run()
    {
        if (meter.playing)
        {
            // Bands meet without gaps: 7 lux gives label 0, 8 gives 1, 59 gives 1, 60 gives 2. At
            // 0 or below no branch matches, so labelIndex keeps its last value.
            meter.luxView.invalidate();

            // The labelIndex (0 to 4) selects an entry in labels when mode == 1.
            if ((meter.lux > 0) && (meter.lux < 8)) meter.labelIndex = 0;
            else if ((meter.lux > 7) && (meter.lux < 60)) meter.labelIndex = 1;
            else if ((meter.lux > 59) && (meter.lux < 1201)) meter.labelIndex = 2;
            else if ((meter.lux > 1200) && (meter.lux < 5001)) meter.labelIndex = 3;
            else if (meter.lux > 5000) meter.labelIndex = 4;

            // The noteIndex (0 to 3) selects an entry in notes when mode == 2.
            if (meter.lux < 3750) meter.noteIndex = 0;
            else if ((meter.lux >= 3750) && (meter.lux < 20000)) meter.noteIndex = 1;
            else if ((meter.lux >= 20000) && (meter.lux <= 150000)) meter.noteIndex = 2;
            else if (meter.lux > 150000) meter.noteIndex = 3;
        }

        // Reschedules itself even when not playing, so polling never stops by itself.
        meter.handler.postDelayed(this, 50);
    }
}
