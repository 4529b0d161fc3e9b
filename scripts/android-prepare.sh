#!/usr/bin/env bash
# Does the Android build steps that Maven has no plug-in for here (run by the pom in generate-sources):
# unpacks the AARs' classes, packages the resources with Debian's aapt into target/resources.ap_ and makes R,
# and copies the sources that are in the build (src/main/java less not-built.txt, plus stubs/) to
# target/selected-src. Robolectric reads the packaged resources through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/aar-classes $T/selected-src $T/r $T/libr
mkdir -p $T/aar $T/aar-classes $T/classes $T/test-classes $T/selected-src $T/r

res_args=()
packages=()
while read -r line; do
  [[ $line =~ ([^[:space:]:]+):([^:]+):aar:([^:]+):([a-z]+):(/[^[:space:]]+\.aar) ]] || continue
  name=${BASH_REMATCH[1]}.${BASH_REMATCH[2]}; scope=${BASH_REMATCH[4]}; file=${BASH_REMATCH[5]}
  dir=$T/aar/$name
  unzip -qo "$file" -d "$dir" classes.jar 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true
  dest=$T/aar-classes
  [ "$scope" = test ] && dest=$T/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest" -x "META-INF/*" 2>/dev/null || [ $? = 11 ]; fi
  done
  [ "$scope" = test ] && continue
  # The support library is there for the classes that arouter-api calls; its resources clash with AndroidX's.
  [[ $name != com.android.support.* && -d $dir/res ]] && res_args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$package" ] && packages+=("$package")
done < $T/aar-list.txt
cp -r $T/aar-classes/. $T/classes/
printf '%s\n' "${res_args[@]}" > $T/res-args.txt

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -J $T/r -F $T/resources.ap_

# The app's R, with its nested classes open, and an R for each library package that extends it.
mkdir -p $T/selected-src/com/garnevik
sed 's/public static final class/public static class/' $T/r/com/garnevik/R.java > $T/selected-src/com/garnevik/R.java
types=$(sed -n 's/^ *public static class \([a-z_]*\) {/\1/p' $T/selected-src/com/garnevik/R.java)
for package in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$package" = com.garnevik ] && continue
  out=$T/libr/${package//.//}/R.java
  mkdir -p "$(dirname "$out")"
  { echo "package $package;"; echo "public final class R {"
    for type in $types; do echo "  public static final class $type extends com.garnevik.R.$type {}"; done
    echo "}"; } > "$out"
done

# The sources in the build.
cp -r src/main/java/. stubs/. $T/libr/. $T/selected-src/
{ grep -v '^\s*\(#\|$\)' not-built.txt || true; } | sed "s|^|$T/selected-src/|" | xargs -r rm -f

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.garnevik
PROPS
