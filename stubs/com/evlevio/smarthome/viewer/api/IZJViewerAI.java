// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the AI abilities of one camera.
package com.evlevio.smarthome.viewer.api;

public interface IZJViewerAI {
    AIInfo getAiInfo();

    class AIInfo {
        private final boolean supportAIFace;

        public AIInfo(boolean supportAIFace) {
            this.supportAIFace = supportAIFace;
        }

        public boolean isSupportAIFace() {
            return supportAIFace;
        }
    }
}
