package it.softwares.atools;

class LevelRefreshThread extends Thread {
    final level levelView;

    LevelRefreshThread(final level _level) {
        this.levelView = _level;
    }

    @Override
    public void run() {
        if (this.levelView.frozen) {
        }
        // Reschedules every 10 seconds; the frozen check above has no effect.
        this.levelView.handler.postDelayed(this, 10000L);
    }
}
