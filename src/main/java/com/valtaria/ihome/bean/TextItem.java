/*
 * TextProvider whose text is the title. The constructor sets all three strings to empty and count
 * to 0, so none start out null.
 */
package com.valtaria.ihome.bean;

public class TextItem implements TextProvider {
        public String title;

        public String subtitle;

        public String summary;

        public int count;

        public TextItem() {
            title = "";
            subtitle = "";
            summary = "";
            count = 0;
        }

        @Override
        public String getText() {
            return title;
        }
    }
