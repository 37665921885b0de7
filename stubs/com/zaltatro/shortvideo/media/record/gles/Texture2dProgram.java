// Stand-in for the short-video media SDK's texture shader program (the maker's SDK, not in the tree
// and not served by any registry). The renderer is not rebuilt: no program is compiled.
package com.zaltatro.shortvideo.media.record.gles;

public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_2D
    }

    public Texture2dProgram(ProgramType programType) {
    }
}
