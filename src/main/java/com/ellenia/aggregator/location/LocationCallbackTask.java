/*
 * Runnable that carries one single-shot locate result to the main thread and passes it to
 * LocationModel.LocationCallback.handleLocation.
 */
package com.ellenia.aggregator.location;

class LocationCallbackTask implements Runnable {
    private final LocationModel.LocationCallback owner;
    private final LocationInfo location;

    LocationCallbackTask(LocationModel.LocationCallback owner, LocationInfo location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void run() {
        owner.handleLocation(location);
    }
}
