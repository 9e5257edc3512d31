/*
 * Runnable posted by ContinuousLocationCallback.onLocated; run hands its one continuous-locate
 * result to handleLocation on the main thread.
 */
package com.ellenia.aggregator.location;

class LocationTask implements Runnable {
    private final ContinuousLocationCallback owner;
    private final LocationInfo location;

    LocationTask(ContinuousLocationCallback owner, LocationInfo location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void run() {
        owner.handleLocation(location);
    }
}
