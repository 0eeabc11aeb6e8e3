#!/usr/bin/env bash
# Prepares the Android parts that Maven can't: unpacks the AARs that the dependency plugin copied to
# target/aar, puts their classes on the class paths, makes R with Debian's aapt from the app's and
# the libraries' resources, and tells Robolectric where the manifest and the resources are.
set -euo pipefail
base=${1:-$(pwd)}
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"

unpack() { # scope class-dir
  for aar in "$t/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$t/aar-x/$1/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack main "$t/classes"
unpack test "$t/test-classes"

# Debian's aapt1 and the API-29 framework can't read some newer library resources: adjust a copy.
res_args=() packages=()
rm -rf "$t/aar-res" && mkdir -p "$t/aar-res"
for dir in "$t/aar-x/main"/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ]; then
    cp -r "$dir/res" "$t/aar-res/$name"
    rm -rf "$t/aar-res/$name"/*-v31
    find "$t/aar-res/$name" -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"\/>/d' {} +
    res_args+=(-S "$t/aar-res/$name")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$extra"
javac -nowarn -d "$t/classes" $(find "$t/generated-sources/r" -name '*.java')

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
PROPS
