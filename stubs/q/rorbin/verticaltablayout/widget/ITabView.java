// Stand-in for VerticalTabLayout's tab description types (see q.rorbin.verticaltablayout.VerticalTabLayout).
package q.rorbin.verticaltablayout.widget;

public interface ITabView {

    /** A tab's title text and its colours when selected and when not. */
    class TabTitle {
        public final String content;
        public final int selectedColor;
        public final int normalColor;

        private TabTitle(Builder builder) {
            content = builder.content;
            selectedColor = builder.selectedColor;
            normalColor = builder.normalColor;
        }

        public static class Builder {
            private String content = "";
            private int selectedColor = 0xFF1FAF6E;
            private int normalColor = 0xFF757575;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int selectedColor, int normalColor) {
                this.selectedColor = selectedColor;
                this.normalColor = normalColor;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** A tab's badge; the app never sets one, so it carries nothing here. */
    class TabBadge {
    }

    /** A tab's icon; the app never sets one, so it carries nothing here. */
    class TabIcon {
    }
}
