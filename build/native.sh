#!/usr/bin/env bash
# Compiles the lunar engine (src/main/native) into target/native/libCppCalendar30.so with the
# machine's gcc, for whatever processor this is; JNI headers come from the JDK that runs Maven.
set -euo pipefail
base="$1"; jdk="$2"
out="$base/target/native"
mkdir -p "$out"
gcc -O2 -Wall -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" \
  -o "$out/libCppCalendar30.so" "$base"/src/main/native/*.c
