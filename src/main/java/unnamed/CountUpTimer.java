/*
 * Counts up from a given start value in fixed steps on a java.util.Timer thread and reports each
 * new total to an optional listener. schedule() sets the start value and step, then schedules the
 * single TimerTask; each run adds the step unless paused is set. schedule() and each run lock the
 * same object, so a tick never sees a half-updated value and step.
 */
package unnamed;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CountUpTimer {
    public volatile long elapsedTime = 0;
    public int period = 1000;
    public OnTimerListener listener;
    public Timer timer = new Timer();
    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            synchronized (CountUpTimer.this) {
                if (!paused) {
                    // For example, schedule(5000, 1000) gives ticks of 6000, 7000 and 8000. While
                    // paused, runs pass without counting.
                    elapsedTime += period;
                    if (listener != null) {
                        listener.onTick(elapsedTime);
                    }
                }
            }

        }
    };

    public void cancelTimer() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (timerTask != null) {
                timerTask.cancel();
            }
        } catch (Exception e) {
            ;
        }

    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void startMillis(long date) {
        schedule(date, 1000);
    }

    public synchronized void schedule(long date, int period) {
        long oldElapsedTime = elapsedTime;
        int oldPeriod = this.period;
        // The same value serves as the counter's start and, as a Date, as the first run time; a
        // past time makes the first run happen at once.
        elapsedTime = date;
        this.period = period;
        try {
            // A TimerTask can be scheduled only once and a cancelled Timer rejects new work. A
            // second schedule, or one after cancelTimer, therefore throws, and the previous value
            // and step are restored.
            timer.schedule(timerTask, new Date(date), period);
        } catch (Exception e) {
            elapsedTime = oldElapsedTime;
            this.period = oldPeriod;
        }
    }

    /**
     * 获取已经运行的计时
     *
     * @return 零点到当前的时间
     */
    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setOnTimerListener(OnTimerListener listener) {
        this.listener = listener;
    }

    public volatile boolean paused;

    public interface OnTimerListener {
        /**
         * 实时到点监听
         */
        void onTick(long time);
    }
}
