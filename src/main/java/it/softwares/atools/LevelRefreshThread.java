package it.softwares.atools;

class LevelRefreshThread extends Thread {
    final level owner;

    LevelRefreshThread(final level _level) {
        this.owner = _level;
    }

    @Override
    public void run() {
        if (this.owner.playing) {
        }
        // Reschedules every 10 seconds; the playing check above has no effect.
        this.owner.handler.postDelayed(this, 10000L);
    }
}
