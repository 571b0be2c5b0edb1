/* Stand-in for the billing SDK's native library libmegjb.so, which CmgameApplication loads:
   an empty shared library, built by the pom (gcc -shared). */
