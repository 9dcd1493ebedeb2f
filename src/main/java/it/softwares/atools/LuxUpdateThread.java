package it.softwares.atools;

//Thread per aggiornamento periodico vista lux
class LuxUpdateThread extends Thread
{
    /**
     * Every 50 ms, redraws the lux view and maps lux to the label indexes used by LuxMeterPainter.
     */
    final luxmeter meter;

    LuxUpdateThread(luxmeter meter) {
        this.meter = meter;
    }

    @Override
    public void run()
    {
        if (meter.playing)
        {
            meter.luxView.invalidate();

            // The maxSeen index (0 to 4) selects an entry in labels when mode == 1.
            if ((meter.lux > 0) && (meter.lux < 8)) meter.maxSeen = 0;
            else if ((meter.lux > 7) && (meter.lux < 60)) meter.maxSeen = 1;
            else if ((meter.lux > 59) && (meter.lux < 1201)) meter.maxSeen = 2;
            else if ((meter.lux > 1200) && (meter.lux < 5001)) meter.maxSeen = 3;
            else if (meter.lux > 5000) meter.maxSeen = 4;

            // The minSeen index (0 to 3) selects an entry in notes when mode == 2.
            if (meter.lux < 3750) meter.minSeen = 0;
            else if ((meter.lux >= 3750) && (meter.lux < 20000)) meter.minSeen = 1;
            else if ((meter.lux >= 20000) && (meter.lux <= 150000)) meter.minSeen = 2;
            else if (meter.lux > 150000) meter.minSeen = 3;
        }

        // Reschedules itself even when not playing, so polling never stops by itself.
        meter.handler.postDelayed(this, 50);
    }
}
