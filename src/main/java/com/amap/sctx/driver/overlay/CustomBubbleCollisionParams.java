package com.amap.sctx.driver.overlay;

/**
 * How a bubble avoids other elements: its collision group and what it must not cover.
 */
public class CustomBubbleCollisionParams {
    public int groupId;
    public boolean route;
    public boolean altRoute;
    public boolean screen;
    public int areaPercent;
    public int routePercent;
    public int altRoutePercent;
    public int badcasePolicy;
    public int algoPolicy;
    public int markerType;
    public boolean pointFilter;
    public boolean viewFilter;
    public boolean selectDirectionByRoute;
    public int elementBadCasePolicy;

    public static class Builder {
        private final CustomBubbleCollisionParams params = new CustomBubbleCollisionParams();

        public Builder(int groupId) {
            params.groupId = groupId;
        }

        public Builder route(boolean route) {
            params.route = route;
            return this;
        }

        public Builder altRoute(boolean altRoute) {
            params.altRoute = altRoute;
            return this;
        }

        public Builder screen(boolean screen) {
            params.screen = screen;
            return this;
        }

        public Builder badcasePolicy(int badcasePolicy) {
            params.badcasePolicy = badcasePolicy;
            return this;
        }

        public Builder algoPolicy(int algoPolicy) {
            params.algoPolicy = algoPolicy;
            return this;
        }

        public Builder markerType(int markerType) {
            params.markerType = markerType;
            return this;
        }

        public Builder pointFilter(boolean pointFilter) {
            params.pointFilter = pointFilter;
            return this;
        }

        public Builder viewFilter(boolean viewFilter) {
            params.viewFilter = viewFilter;
            return this;
        }

        public Builder selectDirectionByRoute(boolean selectDirectionByRoute) {
            params.selectDirectionByRoute = selectDirectionByRoute;
            return this;
        }

        public Builder elementBadCasePolicy(int elementBadCasePolicy) {
            params.elementBadCasePolicy = elementBadCasePolicy;
            return this;
        }

        public CustomBubbleCollisionParams build() {
            return params;
        }
    }
}
